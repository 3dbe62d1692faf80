/*
 * Answers a pairing framework's PIN questions. confirmToPair sends the PIN in one blocking auth
 * command and reports success only when the reply says the auth succeeded, while the other methods
 * return fixed limits: 3 auth attempts, a 6-digit PIN and an immediate ready.
 */
package com.garbebex.unionpay.adapter.sharkeyapp;

import com.garbebex.meldavex.IPinPairAdapter;
import com.garbebex.unionpay.bt.custom.cmd.CmdAuth;
import com.garbebex.unionpay.bt.custom.cmd.CmdAuthResp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PinPairAdapterImpl implements IPinPairAdapter {
    final private static Logger logger = LoggerFactory.getLogger(PinPairAdapterImpl.class.getSimpleName());

    @Override
    public boolean confirmToPair(String pin) {
        CmdAuth cmdAuth = new CmdAuth(null, pin);
        // sendSync blocks the calling thread until a reply or a timeout. A null reply is treated
        // as a timeout and gives false, the same result as a failed auth.
        CmdAuthResp resp = (CmdAuthResp) cmdAuth.sendSync();
        if (resp != null) {
            logger.info("cmdAuth resp:{}", resp.isAuthSucc());
            if (resp.isAuthSucc()) {
                logger.info("confirmToPair succ");
                return true;
            }
            logger.error("confirmToPair failed!");
            return false;
        } else {
            logger.error("confirmToPair may timeout!");
            return false;
        }
    }

    @Override
    public int maxAuthTime() {
        return 3;
    }

    @Override
    public int pinLen() {
        return 6;
    }

    @Override
    public boolean prepareToPair() {
        return true;
    }

}
