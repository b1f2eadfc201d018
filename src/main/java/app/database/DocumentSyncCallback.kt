package app.database

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import said.benomar.SVT1S.App
import said.benomar.SVT1S.First

/**
 * Rebuilds the shared code list from each returned document, so the last document processed sets
 * both App.strings and the final database rows.
 */
class DocumentSyncCallback<TResult>(@JvmField val activity: First) : OnCompleteListener<QuerySnapshot> {
    override fun onComplete(task: Task<QuerySnapshot>) {
        if (task.isSuccessful) {
            val iterator = task.result.iterator()
            while (iterator.hasNext()) {
                val document = iterator.next()
                // Join the eight code fields, then split them into the shared code list
                val totalCodes = document.data["codeA"].toString() + ";" +
                        document.data["codeB"] + ";" +
                        document.data["codeC"] + ";" +
                        document.data["codeD"] + ";" +
                        document.data["codeE"] + ";" +
                        document.data["codeF"] + ";" +
                        document.data["codeG"] + ";" +
                        document.data["codeH"]
                // A missing field joins as the text "null", so the array always has at least eight
                // entries. A field that contains ";" adds extra entries and shifts later indices.
                App.strings = totalCodes.split(";").toTypedArray()
                val codes = App.strings
                var i = 0
                val l = codes.size
                while (i < l) {
                    val code = codes[i]
                    // Each code is stored at its own position in the array, so index 0 is the
                    // first part of codeA.
                    First.getDb(this.activity).insertTitle(i, code)
                    i++
                }
                this.activity.coursesLoaded = true
            }
        } else {
            First.openInfoDialog(this.activity, "Error getting documents.")
        }
    }
}
