package util.profile.migration

import util.commands.a
import util.av.b

val migration1To2 = object : a(1, 2) {
    override fun a(database: b) {
        database.c("ALTER TABLE abn_profile ADD COLUMN pushRegistrationId INTEGER")
    }
}
