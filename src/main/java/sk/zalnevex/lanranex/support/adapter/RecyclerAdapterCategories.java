/*
 * Checkbox list of categories that also tracks the ids of checked categories in selectedIds, which
 * getSelectedIds returns. Each Category carries its own checked and enabled flags. Binding copies
 * them onto the row, and a user's tick writes back through the listener. updateCheckBoxes and
 * updateCheckBox change the flags and the ids from outside without touching any view. Rows already
 * on screen show those outside changes only after the owner notifies the adapter and they are
 * bound again.
 */
package sk.zalnevex.lanranex.support.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.Category;

public class RecyclerAdapterCategories extends RecyclerView.Adapter<RecyclerAdapterCategories.MyViewHolder> {

    private List<Category> categories;
    /**
     * Holds ids, so an id counts once however often it is added. getSelectedIds returns this set
     * itself, not a copy. updateCheckBoxes swaps in a new set, so a reference taken earlier stops
     * following changes.
     */
    private HashSet<String> selectedIds = new HashSet<>();

    public RecyclerAdapterCategories(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_categories, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Category category = categories.get(position);
        holder.name.setText(category.getTitle());
        // The listener is attached before setChecked, so applying the stored state also adds or
        // removes this category's id. It also replaces the listener left by the holder's previous
        // category. The listener keeps the model flag and selectedIds in step with what the user
        // ticks.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                category.setChecked(isChecked);
                if (isChecked) {
                    selectedIds.add(category.getId());
                } else {
                    selectedIds.remove(category.getId());
                }
            }
        });
        holder.checkBox.setChecked(category.isChecked());
        // Enabled is applied after checked, so a disabled box still shows its stored state.
        holder.checkBox.setEnabled(category.isEnabled());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Sets both flags on every category and rebuilds selectedIds from scratch. It holds every id
     * when checked is true and is empty when checked is false. Passing null for checked throws
     * NullPointerException when the value is unboxed.
     */
    public void updateCheckBoxes(Boolean checked, Boolean enabled) {
        selectedIds = new HashSet<>();
        for (Category category : categories) {
            category.setChecked(checked);
            category.setEnabled(enabled);
            if (checked) {
                selectedIds.add(category.getId());
            }
        }
    }

    /**
     * Changes the model flag and selectedIds. The checkbox catches up when that position is bound
     * again.
     */
    public void updateCheckBox(int position, Boolean checked) {
        categories.get(position).setChecked(checked);
        if (checked) {
            selectedIds.add(categories.get(position).getId());
        } else {
            selectedIds.remove(categories.get(position).getId());
        }
    }

    public HashSet<String> getSelectedIds() {
        return selectedIds;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        CheckBox checkBox;

        private MyViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.name);
            checkBox = (CheckBox) view.findViewById(R.id.check);
        }
    }
}
