package app.database

import android.content.Intent
import e.b.b.a.j.e_2
import e.b.b.a.j.i_2
import e.b.d.l.q
import said.benomar.SVT1S.App
import said.benomar.SVT1S.First

class DocumentSyncNavigateCallback<TResult>(@JvmField val activity: First, @JvmField val targetClass: Class<*>?, @JvmField val branch: Int) : e_2<q> {
    override fun a(task: i_2<q>) {
        if (task.o()) {
            val codes = task.l().iterator()
            while (codes.hasNext()) {
                val document = codes.next()
                // Join the eight code fields, then split them into the shared code list
                val totalCodes = document.b()["codeA"].toString() + ";" +
                        document.b()["codeB"] + ";" +
                        document.b()["codeC"] + ";" +
                        document.b()["codeD"] + ";" +
                        document.b()["codeE"] + ";" +
                        document.b()["codeF"] + ";" +
                        document.b()["codeG"] + ";" +
                        document.b()["codeH"]
                // A missing field joins as the text "null", so the array always has at least eight
                // entries. A field that contains ";" adds extra entries and shifts later indices.
                App.Companion.strings = totalCodes.split(";").toTypedArray()
                val codesSaved = App.Companion.strings
                var i = 0
                val l = codesSaved.size
                while (i < l) {
                    val element = codesSaved[i]
                    First.getDb(this.activity).a(i, element)
                    i++
                }

                this.activity.coursesLoaded = true

                this.activity.fetchApps()
                val intent = Intent(this.activity, this.targetClass)
                // Only a positive branch is sent as "br". A reader that defaults "br" to 0 sees
                // zero and negative branches the same way.
                if (this.branch > 0) {
                    intent.putExtra("br", this.branch)
                }
                // The intent is built and started inside the document loop, so every returned
                // document starts its own activity.
                this.activity.startActivity(intent)
            }
        } else {
            First.showInfoMessage(this.activity, "Error getting documents.")
        }
    }
}
