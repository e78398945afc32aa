// Stand-in for Pangle/CSJ ads MediationRewardManager (ads SDK not served): readiness and eCPM of a reward ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationRewardManager {

    boolean isReady();

    MediationAdEcpmInfo getShowEcpm();
}
