package com.procuresuite.api.dto.xml.orderapproval.request;

import com.procuresuite.api.dto.xml.SlipRequest;

/**
 * The {@code <Request>} of the order approval API: the order it addresses.
 */
public class Request extends SlipRequest {

}
