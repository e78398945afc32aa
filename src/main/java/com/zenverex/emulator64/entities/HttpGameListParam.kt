package com.zenverex.emulator64.entities

//游戏列表http请求参数
data class HttpGameListParam(
    var lang:String? = null,
    var categoryId:String? = null,	//游戏分类ID
    var ucpinyin:String? = null,
    var specialid:String? = null,
    var emuType:String? = null,	// 模拟器类型
    var orderBy:String? = null,
    var emuId:String? = null,
    var rank:String? = null,
    var carfree:Int? = null,
    var classifyId: String? = null,
    var keyword: String? = null,	// 搜搜关键字
    var map:Map<String,String>? = null
)
