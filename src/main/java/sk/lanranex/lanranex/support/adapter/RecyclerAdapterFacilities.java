/*
 * Lists facilities as rows with a checkbox. The nids of checked rows are collected in a set that
 * callers read through getSelectedIds. Ticks the user makes go through the listener set at bind
 * time. updateCheckBoxes and updateCheckBox change the models and the set directly, and the rows
 * catch up when they are bound again.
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
import sk.lanranex.lanranex.service.model.poi.detail.Facility;

public class RecyclerAdapterFacilities extends RecyclerView.Adapter<RecyclerAdapterFacilities.MyViewHolder> {

    private List<Facility> facilities;
    /**
     * Holds facility nids. A set keeps repeated ticks of the same row from adding duplicates.
     */
    private HashSet<String> selectedIds = new HashSet<>();

    public RecyclerAdapterFacilities(List<Facility> facilities) {
        this.facilities = facilities;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.recycler_facilities, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Facility facility = facilities.get(position);
        holder.name.setText(facility.getTitle());
        // The listener is replaced before setChecked. Otherwise a recycled checkbox would report
        // the new state to the previous row's listener and add or remove the wrong nid. The listener
        // keeps the model flag and selectedIds in step with what the user ticks.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                facility.setChecked(checked);
                if (checked) selectedIds.add(facility.getNid());
                else selectedIds.remove(facility.getNid());
            }
        });
        // The listener fires only when the state changes. A model that is already checked and
        // bound to a checkbox that is also checked therefore adds nothing here.
        holder.checkBox.setChecked(facility.isChecked());
        // Is applied on every bind because holders are reused across positions.
        holder.checkBox.setEnabled(facility.isEnabled());
    }

    @Override
    public int getItemCount() {
        return facilities.size();
    }

    /**
     * Creates a new set each time, so earlier results of getSelectedIds no longer follow the
     * adapter. With isChecked false the set stays empty. No redraw is requested, and a null
     * Boolean throws when it is unboxed.
     */
    public void updateCheckBoxes(Boolean isChecked, Boolean isEnabled) {
        selectedIds = new HashSet<>();
        for (Facility facility : facilities) {
            facility.setChecked(isChecked);
            facility.setEnabled(isEnabled);
            if (isChecked) selectedIds.add(facility.getNid());
        }
    }

    /**
     * Changes the model flag and selectedIds. The checkbox catches up when that position is bound
     * again.
     */
    public void updateCheckBox(int position, Boolean checked) {
        facilities.get(position).setChecked(checked);
        if (checked) selectedIds.add(facilities.get(position).getNid());
        else selectedIds.remove(facilities.get(position).getNid());
    }

    /**
     * Gives the caller the live set, which the listener and updateCheckBox keep changing.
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
