/*
 * Orders AppMigration entries by ascending targetVersion, so sorting yields migrations in version
 * order.
 */
package com.valranex.common.utils

import com.valranex.common.entities.AppMigration

class AppMigrationComparator : Comparator<AppMigration> {
    override fun compare(o1: AppMigration, o2: AppMigration): Int {
        return compareValues(o1.targetVersion, o2.targetVersion)
    }

}
