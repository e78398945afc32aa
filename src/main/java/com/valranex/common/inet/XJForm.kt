/*
 * Kept at run time so that reflection over service methods can read these per-request settings:
 * cache mode, platform and token flags, sign, and status codes kept out of the local error record.
 */
package com.valranex.common.inet

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class XJForm(
    val action: String = "",
    val model: String = "appstore",
    val useCache: Int = 0,
    /**
     * 不保存错误到本地的状态码
     */
    val notRecordStatus: IntArray = intArrayOf(1),
    /**
     * 解析返回body为json对象
     */
    val formatResponse: Boolean = false,
    /**
     * 自动追加平台参数到body里
     */
    val usePlatform: Boolean = false,

    val useToken: Boolean = false,
    val op: String = "",
    val sign: Int = 0,
)
