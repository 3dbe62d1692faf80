/*
 * Builds the one shared profile object for these devices from three fixed UUIDs: two passed singly
 * and one inside a set, all handed to BtProfileBase. The instance is created during class
 * initialization, and both UpBtDev constructors use it through getInstance.
 */
package com.garbebex.unionpay.bt.custom;

import com.garbebex.unionpay.bt.base.BtProfileBase;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * b服务定义，和gatt相关<br>
 *
 */
public class UpBtProfile extends BtProfileBase {

    private static UpBtProfile INSTANCE = createInstance();

    private UpBtProfile(UUID nf, UUID cf, Set<UUID> nfs) {
        super(nf, cf, nfs);
    }

    public static UpBtProfile getInstance() {
        return INSTANCE;
    }

    private static UpBtProfile createInstance() {
        final UUID servUuid = UUID.fromString("48EB9001-F352-5FA0-9B06-8FCAA22602CF");
        final UUID cmdUuid = UUID.fromString("48EB9002-F352-5FA0-9B06-8FCAA22602CF");
        final Set<UUID> otherUuids = new HashSet<UUID>();
        otherUuids.add(UUID.fromString("48EB9003-F352-5FA0-9B06-8FCAA22602CF"));
        return new UpBtProfile(servUuid, cmdUuid, otherUuids);
    }
}
