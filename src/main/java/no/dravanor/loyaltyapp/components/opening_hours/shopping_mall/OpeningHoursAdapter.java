/*
 * Flattens the groups into one row list in which each title becomes a HeaderItem ahead of its
 * HoursItems, and picks the view type from each row's class. Each holder wraps a Renderer created
 * without content. Binding hands the row to the renderer through onRecycle and then renders it, so
 * one holder serves any row of its type.
 */
package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pedrogomez.renderers.Renderer;

import java.util.ArrayList;
import java.util.List;

import app.data.remote.settings.Settings;

/**
 * Lists each group as a header row followed by its hour rows, drawn by the Renderers
 * HeaderViewHolder and HoursViewHolder.
 */
public class OpeningHoursAdapter extends RecyclerView.Adapter<OpeningHoursAdapter.RendererHolder> {
    private static final int HEADER = 0;
    private static final int HOURS = 1;

    private final List<Object> rows = new ArrayList<>();

    /** Shows the groups; the rows need none of the module settings passed along. */
    public void setGroups(List<OpeningHoursGroup> groups, Settings settings) {
        // For example, group A with three rows and group B with one give six rows: header A, three
        // hour rows, header B, then one hour row.
        rows.clear();
        for (OpeningHoursGroup group : groups) {
            rows.add(new HeaderItem(group.title));
            rows.addAll(group.rows);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not a HeaderItem counts as hours, and setGroups adds only HoursItem rows
        // besides headers.
        return rows.get(position) instanceof HeaderItem ? HEADER : HOURS;
    }

    @NonNull
    @Override
    public RendererHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Renderer<?> renderer = viewType == HEADER ? new HeaderViewHolder() : new HoursViewHolder();
        renderer.onCreate(null, LayoutInflater.from(parent.getContext()), parent);
        return new RendererHolder(renderer);
    }

    /**
     * The cast is unchecked, but each holder's renderer was created for the same view type as the
     * row bound to it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RendererHolder holder, int position) {
        ((Renderer<Object>) holder.renderer).onRecycle(rows.get(position));
        holder.renderer.render();
    }

    static final class RendererHolder extends RecyclerView.ViewHolder {
        final Renderer<?> renderer;

        RendererHolder(Renderer<?> renderer) {
            super(renderer.getRootView());
            this.renderer = renderer;
        }
    }

    public static final class HeaderItem {
        final String title;

        HeaderItem(String title) {
            this.title = title;
        }
    }

    public static final class HoursItem {
        final String title;
        final String detail;

        public HoursItem(String title, String detail) {
            this.title = title;
            this.detail = detail;
        }
    }
}
