package app.database

import e.b.b.a.j.e_2
import e.b.b.a.j.i_2
import e.b.d.l.q
import said.benomar.SVT1S.App
import said.benomar.SVT1S.First

/**
 * Rebuilds the shared code list from each returned document, so the last document processed sets
 * both App.Companion.strings and the final database rows.
 */
class DocumentSyncCallback<TResult>(@JvmField val activity: First) : e_2<q> {
    override fun a(task: i_2<q>) {
        if (task.o()) {
            val iterator = task.l().iterator()
            while (iterator.hasNext()) {
                val document = iterator.next()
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
                val codes = App.Companion.strings
                var i = 0
                val l = codes.size
                while (i < l) {
                    val code = codes[i]
                    // Each code is stored at its own position in the array, so index 0 is the
                    // first part of codeA.
                    First.getDb(this.activity).a(i, code)
                    i++
                }
                this.activity.coursesLoaded = true
            }
        } else {
            First.showInfoMessage(this.activity, "Error getting documents.")
        }
    }
}
