// Stand-in for Pangle/CSJ ads MediationAdEcpmInfo (ads SDK not served): eCPM details of a shown ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {

    String getEcpm();

    String getSdkName();

    String getSlotId();
}
