/*
 * Defines a function annotation kept at run time that holds request settings: action, model, op, a
 * cache value, a token flag and an array of status codes.
 */
package com.zenverex.emulator64.inet

@Target(AnnotationTarget.FUNCTION) // 注解只能用在方法上
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class XJForm(val action: String = "",
                        val model: String = "appstore", // 默认模型名称
                        val op: String = "", // 默认操作名称
                        val useCache: Int = 0, // 缓存设置，默认为0
                        val useToken: Boolean = false, // 默认情况下不使用令牌
                        val notRecordStatus: IntArray = intArrayOf(1)) // 默认情况下notRecordStatus为[1]
