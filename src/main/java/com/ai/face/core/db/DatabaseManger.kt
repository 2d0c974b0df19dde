package com.ai.face.core.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.face.MarkerInterface
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

@Database(
    entities = [FaceEntity::class],
    version = 2
)
abstract class DatabaseManger : RoomDatabase() {
    companion object {
        @Volatile
        private var instance: DatabaseManger? = null

        /**
         * Implemented natively, so the library that provides it must be loaded before the first
         * call.
         */
        external fun getDatabasePassword(): ByteArray

        @OptIn(ExperimentalEncodingApi::class)
        fun getInstance(context: Context): DatabaseManger {
            // SQLCipher receives the bytes of the Base64 text of the native password, not the raw
            // bytes. Changing this encoding stops an existing face_db from opening.
            val pass =Base64.encode(getDatabasePassword())
            val buildfinal = Room.databaseBuilder(
                context,
                DatabaseManger::class.java,
                "face_db"
            ).openHelperFactory(SupportOpenHelperFactory(pass.toByteArray()))
                .addMigrations(MIGRATION_1_2)
                // 不推荐：如果迁移失败，直接删除所有数据并重建新库
                // 适合：开发阶段/内测阶段，或者用户数据无关紧要的 APP
                //        生产环境强烈不推荐！会导致用户换版本后数据全丢
                .fallbackToDestructiveMigration()


                .build()
            instance = buildfinal
            return buildfinal
        }
    }

    abstract fun faceDao(): MarkerInterface
}
