package com.zenverex.emulator64.vm

import com.valranex.common.base.BaseViewModel

/**
 * Favorite pages come from fetchFavoritePage, outside this class.
 */
class GameFavoriteViewModel : BaseViewModel()
