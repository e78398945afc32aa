package com.zenverex.emulator64

object Constant {
    /**
     * Each value is read once on first use and cached for the life of the process.
     */
    private val sizeValue by lazy { BytesUtils.readSize }
    private val countValue by lazy { BytesUtils.readCount }
    private val limitValue by lazy { BytesUtils.maxLimit }

    fun getSize(): Int {
        return sizeValue
    }

    fun getLimit(): Int {
        return limitValue
    }
}
