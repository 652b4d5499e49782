package com.selritia.ws;

/**
 * Status of one back office reply. FaultReason is empty when the reply has none.
 */
public class ResponseSummary {

    private ResponseStatusCode StatusCode;
    private String FaultReason;

    public ResponseSummary(ResponseStatusCode StatusCode, String FaultReason) {
        this.StatusCode = StatusCode;
        this.FaultReason = FaultReason;
    }

    public ResponseStatusCode getStatusCode() {
        return StatusCode;
    }

    public String getFaultReason() {
        return FaultReason;
    }
}
