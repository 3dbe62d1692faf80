/*
 * Sends command 0x05 with an empty payload and no retries. The answer is a QueryResp, which keeps
 * nothing from the reply.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

/**
 * 查询
 * 
 */
public class QueryCmd extends BaseCmd<QueryResp> {

    private static final b.c.b_2 log = b.c.c.a(QueryCmd.class.getSimpleName());

    public QueryCmd() {
        // Overrides the inherited retry count before the command is sent.
        retryTimes = 0;
    }
    @Override
    public byte getCmdCode() {
        return 0x05;
    }

    @Override
    public byte[] getData() {
        return new byte[] {};
    }

    @Override
    public Class<QueryResp> getResponseType() {
        return QueryResp.class;
    }

}
