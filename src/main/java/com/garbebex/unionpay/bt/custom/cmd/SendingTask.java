/*
 * Single worker loop that feeds CmdTransceiver one command at a time. It waits while disconnected,
 * takes the next queued command, and answers IOtherServCmd types locally. Otherwise it marks the
 * command in flight and blocks in sendCmd until it completes. An idle queue is handled by mode:
 * short connections post an event after 300 seconds, and heartbeat mode queues a heartbeat after
 * 30.
 */
package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.unionpay.bt.event.UpShortConnStartEvent;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

class SendingTask implements Runnable {

    final CmdTransceiver transceiver;

    SendingTask(final CmdTransceiver transceiver) {
        this.transceiver = transceiver;
    }

    @Override
    public void run() {

        CmdTransceiver.LOG.info("CmdTransceiver running...");

        BaseCmd cmd;
        while (true) {

            try {

                //无连接的时候阻塞
                if (!transceiver.connected) {
                    // onConnOk's notifyAll ends this wait.
                    synchronized (transceiver.connLock) {
                        transceiver.connLock.wait();
                    }
                }

                if (transceiver.shortConn) {
                    CmdTransceiver.LOG.debug("shortConn add cmd");
                    //短连接取cmd的方法
                    //5分钟阻塞超时，自动上行控制流开始
                    cmd = (BaseCmd) transceiver.sendQueue.poll(300L, TimeUnit.SECONDS);
                    // A timeout posts UpShortConnStartEvent only if still connected; either way
                    // the loop goes back to polling.
                    if (cmd == null) {
                        if (transceiver.connected) {
                            CmdTransceiver.LOG.info("UpShortConn Start...");
                            EventBus.getDefault().post(new UpShortConnStartEvent());
                        } else {
                            CmdTransceiver.LOG.info("no conn UpShortConn no need Start...");
                        }
                        continue;
                    }

                } else {
                    if (transceiver.needBeat) {
                        CmdTransceiver.LOG.debug("try add heartbeat cmd");
                        //在超时之前有新指令过来会取出，超时就会为空，可以添加心跳。
                        cmd = (BaseCmd) transceiver.sendQueue.poll(30L, TimeUnit.SECONDS);
                    } else {
                        CmdTransceiver.LOG.debug("no need heartbeat");
                        //无需心跳的时候阻塞
                        cmd = (BaseCmd) transceiver.sendQueue.take();
                    }
                    // Only the 30-second poll can return null. The heartbeat is queued and picked
                    // up on the next pass.
                    if (cmd == null) {
                        transceiver.addHeartbeatCmd();
                        continue;
                    }

                }

                if (cmd instanceof IOtherServCmd) {
                    transceiver.sendOtherServCmd(cmd);
                    continue;
                }

                // Put in sendingQueue before sending so processResp and notifyResp can match
                // replies to it; sendCmd empties it when done.
                transceiver.sendingQueue.put(cmd);

                transceiver.sendCmd(cmd);

            } catch (Exception e) {
                // Any failure fails the in-flight and queued commands, so each of them gets a
                // result.
                transceiver.clearAll();
                CmdTransceiver.LOG.error("CmdTransceiver run Exception!", e);

            }
        }
    }
}
