/*
 * Holds the face database for SearchEmbedding rows as one Room singleton, version 2, encrypted
 * through SQLCipher. The passphrase comes from a native call and is Base64-encoded before it is
 * used as key bytes.
 */
package com.ai.face.core.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.face.DatabaseMigration1To2
import app.face.MatchLogDao
import app.face.SearchEmbedding
import com.ndk.face.SelmeVanModelInterface
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

@Database(
    entities = [SearchEmbedding::class],
    version = 2
)
abstract class DatabaseManger : RoomDatabase() {
    companion object {
        @Volatile
        var instance: DatabaseManger? = null

        /**
         * Loading the class runs its static setup before the first call to getDatabasePassword.
         */
        init {
            // The native password is in the SDK's native library, which its native interface loads.
            Class.forName(SelmeVanModelInterface::class.java.name)
        }

        external fun getDatabasePassword(): ByteArray

        @OptIn(ExperimentalEncodingApi::class)
        @Synchronized
        fun getInstance(context: Context): DatabaseManger {
            // One database for every face-library caller (DatabaseManagerProvider included).
            instance?.let { return it }
            // The raw native bytes are turned into Base64 text, and that text's bytes become the
            // SQLCipher passphrase.
            val pass =Base64.encode(getDatabasePassword())
            // The migration from 1 to 2 is tried first; only if no migration path exists is the
            // database dropped and rebuilt.
            val database = Room.databaseBuilder(
                context,
                DatabaseManger::class.java,
                "face_db"
            ).openHelperFactory(SupportOpenHelperFactory(pass.toByteArray()))
                .addMigrations(DatabaseMigration1To2())
                // 不推荐：如果迁移失败，直接删除所有数据并重建新库
                // 适合：开发阶段/内测阶段，或者用户数据无关紧要的 APP
                //        生产环境强烈不推荐！会导致用户换版本后数据全丢
                .fallbackToDestructiveMigration()
                // FaceSearchFeatureManger queries synchronously on the caller's thread.
                .allowMainThreadQueries()


                .build()
            instance = database
            return database
        }
    }

    /**
     * Gives access to the stored rows through MatchLogDao.
     */
    abstract fun faceDao(): MatchLogDao
}
