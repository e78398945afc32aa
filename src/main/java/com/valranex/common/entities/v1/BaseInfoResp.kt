package com.valranex.common.entities.v1

import com.valranex.common.entities.Android64Ad
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.Classify
import com.valranex.common.entities.HomeGameList

/**
 * 主页基础数据列表的响应参数
 *
 * [categories] 类型分类的对象数据
 * [indexads] 首页的广告/轮播图数据
 * [specialsnew] 最近更新游戏对象列表
 * [recommendtop] 当前的推荐数据信息
 * [classification] 每个类型的游戏列表
 * [androidrecommend] 精品推荐列表
 * [androidindexpop] 热门游戏
 */
data class BaseInfoResp(

    val categories: List<Classify>,

    val indexads: List<Generalize>,

    val specials: List<Generalize>,

    val specialsnew: List<Generalize>,

    val courses: List<Generalize>? = null,

    val recommendtop: List<Android64Ad>? = null,

    val classification: List<HomeGameList>? = null,

    val androidrecommend: List<Android64Ad>? = null,

    val androidindexpop: List<Android64Ad>? = null
) : BaseResp<Unit>()
