/*
 * Lists categories as rows with a checkbox. The ids of checked rows are collected in a set that
 * callers read through getSelectedIds. Ticks the user makes go through the listener set at bind
 * time. updateCheckBoxes and updateCheckBox change the models and the set directly, and the rows
 * show the change only when they are bound again. The models' checked flags and selectedIds are
 * the shared state that these paths keep in step.
 */
package sk.lanranex.lanranex.support.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.Category;

public class RecyclerAdapterCategories extends RecyclerView.Adapter<RecyclerAdapterCategories.MyViewHolder> {

    private List<Category> categories;
    /**
     * Holds category ids, not positions. Being a set, it stores each id at most once, however
     * often a row is ticked.
     */
    private HashSet<String> selectedIds = new HashSet<>();

    public RecyclerAdapterCategories(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.recycler_categories, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Category category = categories.get(position);
        holder.name.setText(category.getTitle());
        // The listener is replaced before setChecked. Otherwise a recycled checkbox would report
        // the new state to the previous row's listener and add or remove the wrong id. The listener
        // keeps the model flag and selectedIds in step with what the user ticks.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                category.setChecked(checked);
                if (checked) selectedIds.add(category.getId());
                else selectedIds.remove(category.getId());
            }
        });
        // CompoundButton calls the listener only when the state actually changes. So a checked
        // model reaches selectedIds here only if the reused checkbox was unchecked, and adding its
        // id again has no effect.
        holder.checkBox.setChecked(category.isChecked());
        // Is applied on every bind so that a recycled checkbox takes on the enabled state of the
        // current category.
        holder.checkBox.setEnabled(category.isEnabled());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Replaces the set instead of clearing it, so a set returned earlier by getSelectedIds keeps
     * its old contents. Passing false for isChecked leaves the set empty. The method does not
     * notify the adapter, and a null argument throws when it is unboxed.
     */
    public void updateCheckBoxes(Boolean isChecked, Boolean isEnabled) {
        selectedIds = new HashSet<>();
        for (Category category : categories) {
            category.setChecked(isChecked);
            category.setEnabled(isEnabled);
            if (isChecked) selectedIds.add(category.getId());
        }
    }

    /**
     * Changes the model flag and selectedIds. The checkbox catches up when that position is bound
     * again.
     */
    public void updateCheckBox(int position, Boolean checked) {
        categories.get(position).setChecked(checked);
        if (checked) selectedIds.add(categories.get(position).getId());
        else selectedIds.remove(categories.get(position).getId());
    }

    /**
     * Returns the live set, not a copy. Later ticks keep changing it until updateCheckBoxes swaps
     * it for a new one.
     */
    public HashSet<String> getSelectedIds() {
        return selectedIds;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        CheckBox checkBox;

        private MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            checkBox = (CheckBox) itemView.findViewById(R.id.check);
        }
    }
}
