package com.garbebex.core.scan.filter;

import com.garbebex.common.ble.profile.ServiceProfile;
import com.garbebex.core.scan.bean.ScanResult;

/** Matches the advertisements of UnionPay (UP) devices: those that list the UP service. */
public class ScanMatcher {

    public boolean matches(ScanResult result) {
        String uuid = result.getRecord().getServiceUUIDString();
        String upUuid = ServiceProfile.getInstance().getServiceUuid().toString().replace("-", "");
        return upUuid.equalsIgnoreCase(uuid);
    }
}
