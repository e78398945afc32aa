/*
 * Serves HomeFragment as the scanner's result callback, routing a scanned string as a URI, and
 * also as its pull-to-refresh listener.
 */
package com.zenverex.emulator64.fragment

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.valranex.common.utils.JRouteUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class ScanResultCallback(val fragment: HomeFragment) :
    ActivityResultCallback<ActivityResult>, OnRefreshListener {
    override fun onActivityResult(result: ActivityResult) {
        val intent = result.data
        // -1 is Activity.RESULT_OK, so a cancelled scan or a result without data does nothing.
        if (intent != null && result.resultCode == -1) {
            val stringExtra = intent.getStringExtra("SCAN_RESULT")
            if (stringExtra != null) {
                // Any non-null scanned text is parsed and routed, whatever its scheme.
                JRouteUtil.route(fragment.requireContext(), Uri.parse(stringExtra))
            }
        }
    }

    /**
     * A pull on the home list fetches again past the cache.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.fetchData(false)
    }
}
