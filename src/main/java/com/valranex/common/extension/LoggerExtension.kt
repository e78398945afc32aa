package com.valranex.common.extension

import com.elvishew.xlog.Logger
import java.util.WeakHashMap

private val loggerCache = WeakHashMap<Class<*>, Logger>()

/**
 * 根据声明的对象，动态获取一个带有 TAG 的 Logger 实例
 * 使用 WeakHashMap 作为缓存，以类为 Key，类不再被引用时缓存项可被回收
 */
val Any.logger: Logger
    get() {
        val cls = javaClass
        // Each class gets one Logger, built on first use and reused afterwards.
        return loggerCache.getOrPut(cls) {
            // 提取类名逻辑
            val className = cls.name
                .let { it.substring(it.lastIndexOf('.') + 1, it.indexOf('$')
                    .let { i -> if (i == -1) cls.name.length else i }) }

            Logger.Builder()
                .tag(className)
                .build()
        }
    }

/**
 * Kotlin 调用处写作 `x.logger()`；Java 调用处写作 `LoggerExtensionKt.logger(x)`
 */
fun Any.logger(): Logger = logger

/**
 * Kotlin 调用处写作 `logger(x)`
 */
@JvmName("loggerOf2")
fun logger(obj: Any): Logger = obj.logger

/**
 * Kotlin 调用处写作 `getLogger()`（隐式接收者）或 `getLogger(x)`
 */
@JvmName("loggerOf")
fun Any.getLogger(obj: Any = this): Logger = obj.logger
