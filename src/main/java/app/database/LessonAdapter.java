/*
 * Binds a list of Lesson rows to card items in a RecyclerView, with one click listener shared by
 * every card. Each bind sets the visible title and decides, from the title's first character,
 * whether the card carries its position as a tag. The click handler uses that tag to tell lesson
 * rows from headings and blank rows.
 */
package app.database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import said.benomar.SVT1S.R;

public final class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.LessonViewHolder> {
    /**
     * Held by reference, so changes to the caller's list show up on the next bind or count.
     */
    public final List<Lesson> lessons;
    public final View.OnClickListener clickListener;

    public LessonAdapter(List<Lesson> lessons, View.OnClickListener clickListener) {
        super();
        this.lessons = lessons;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return this.lessons.size();
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new LessonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lesson_item, parent, false));
    }

    /**
     * Shows the title before "-" without its first character ("%" lesson, "#" heading), nothing
     * for a blank row. Only lesson rows carry their position as tag, which MainActivity.onClick
     * reads; a row without a tag does nothing on click.
     */
    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        String title = this.lessons.get(position).title;
        // "%Cells-cells.html" splits to "%Cells" and shows "Cells"; a title without "-" keeps all
        // its text after the first character.
        holder.titleView.setText(title.isEmpty() ? "" : title.split("-")[0].substring(1));
        // Setting null on other rows clears a position left on a recycled card, which would
        // otherwise make a heading act as a lesson.
        holder.cardView.setTag(title.startsWith("%") ? Integer.valueOf(position) : null);
        // The same listener goes on every card, so rows differ only by their tag.
        holder.cardView.setOnClickListener(this.clickListener);
    }

    public static final class LessonViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final CardView cardView;

        public LessonViewHolder(View view) {
            super(view);
            // The card is looked up in the inflated item, and the title view inside the card.
            View findViewById = view.findViewById(R.id.card_view);
            this.cardView = (CardView) findViewById;
            View findViewById2 = cardView.findViewById(R.id.title_lesson);
            this.titleView = (TextView) findViewById2;
        }
    }
}
