/*
 * Base for one migration step; subclasses implement migrate with a Context, tagged with
 * targetVersion.
 */
package com.valranex.common.entities

import android.content.Context

abstract class AppMigration(val targetVersion: Int) {
    abstract fun migrate(context: Context)
}
