/*
 * Returns one shared DatabaseManger, built from the application context on first use. The
 * double-checked lock on the class means concurrent first callers create it only once.
 */
package app.face

import android.content.Context
import com.ai.face.core.db.DatabaseManger

object DatabaseManagerProvider {

    fun getDatabaseManager(context: Context): DatabaseManger {
        if (DatabaseManger.instance == null) {
            synchronized(DatabaseManger::class.java) {
                if (DatabaseManger.instance == null) {
                    DatabaseManger.instance = DatabaseManger.getInstance(context.applicationContext)
                }
            }
        }
        return DatabaseManger.instance!!
    }
}
