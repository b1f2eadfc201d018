/*
 * Turns a completed query into the shared code list and database rows, then navigates. For each
 * returned document, the eight code fields are joined and split into App.strings, each entry is
 * stored under its index through insertTitle, and coursesLoaded is set. After the last document,
 * fetchApps runs and targetClass is started. A failed task only shows an info dialog.
 */
package app.database

import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import said.benomar.SVT1S.App
import said.benomar.SVT1S.First

class DocumentSyncNavigateCallback<TResult>(@JvmField val activity: First, @JvmField val targetClass: Class<*>?, @JvmField val branch: Int) : OnCompleteListener<QuerySnapshot> {
    override fun onComplete(task: Task<QuerySnapshot>) {
        if (task.isSuccessful) {
            val codes = task.result.iterator()
            // With no documents the loop body never runs, so neither fetchApps nor startActivity
            // is reached.
            while (codes.hasNext()) {
                val document = codes.next()
                // Join the eight code fields, then split them into the shared code list
                val totalCodes = document.data["codeA"].toString() + ";" +
                        document.data["codeB"] + ";" +
                        document.data["codeC"] + ";" +
                        document.data["codeD"] + ";" +
                        document.data["codeE"] + ";" +
                        document.data["codeF"] + ";" +
                        document.data["codeG"] + ";" +
                        document.data["codeH"]
                // A missing field is joined in as "null", and a field that holds ";" adds extra
                // entries, so the list has eight entries, indexed 0 to 7, only when no field
                // contains ";".
                App.strings = totalCodes.split(";").toTypedArray()
                val codesSaved = App.strings
                var i = 0
                val l = codesSaved.size
                while (i < l) {
                    val element = codesSaved[i]
                    First.getDb(this.activity).insertTitle(i, element)
                    i++
                }

                this.activity.coursesLoaded = true

                // Apps are fetched and the activity started once, after the last returned document.
                if (codes.hasNext()) continue
                this.activity.fetchApps()
                val intent = Intent(this.activity, this.targetClass)
                // A branch of 0 or below leaves the "br" extra off the intent.
                if (this.branch > 0) {
                    intent.putExtra("br", this.branch)
                }
                this.activity.startActivity(intent)
            }
        } else {
            First.openInfoDialog(this.activity, "Error getting documents.")
        }
    }
}
