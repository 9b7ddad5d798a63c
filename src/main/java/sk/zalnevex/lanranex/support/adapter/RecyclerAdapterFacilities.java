/*
 * Checkbox list of facilities that also collects the nids of checked ones in selectedIds. Each
 * Facility stores its own checked and enabled flags. onBindViewHolder copies them onto the row,
 * and the row's listener writes user ticks back. updateCheckBoxes and updateCheckBox change the
 * flags and the set from outside without touching any view. Rows already on screen reflect those
 * outside changes only after the owner notifies the adapter and they are rebound.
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
import sk.lanranex.lanranex.service.model.poi.detail.Facility;

public class RecyclerAdapterFacilities extends RecyclerView.Adapter<RecyclerAdapterFacilities.MyViewHolder> {

    private List<Facility> facilities;
    /**
     * Keyed by nid, so a facility counts once however often it is ticked. getSelectedIds returns
     * this very set. updateCheckBoxes replaces it, so a reference held from before no longer sees
     * updates.
     */
    private HashSet<String> selectedIds = new HashSet<>();

    public RecyclerAdapterFacilities(List<Facility> facilities) {
        this.facilities = facilities;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_facilities, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Facility facility = facilities.get(position);
        holder.name.setText(facility.getTitle());
        // The listener is attached before setChecked, so applying the stored state also adds or
        // removes this facility's nid. It also replaces the listener left by the holder's previous
        // facility. The listener keeps the model flag and selectedIds in step with what the user
        // ticks.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                facility.setChecked(isChecked);
                if (isChecked) {
                    selectedIds.add(facility.getNid());
                } else {
                    selectedIds.remove(facility.getNid());
                }
            }
        });
        holder.checkBox.setChecked(facility.isChecked());
        // Enabled is set after checked, so a disabled row still shows whether it is selected.
        holder.checkBox.setEnabled(facility.isEnabled());
    }

    @Override
    public int getItemCount() {
        return facilities.size();
    }

    /**
     * Applies one checked value and one enabled value to all facilities and rebuilds selectedIds.
     * The set holds every nid when checked is true and is empty when it is false. A null checked
     * throws NullPointerException when unboxed.
     */
    public void updateCheckBoxes(Boolean checked, Boolean enabled) {
        selectedIds = new HashSet<>();
        for (Facility facility : facilities) {
            facility.setChecked(checked);
            facility.setEnabled(enabled);
            if (checked) {
                selectedIds.add(facility.getNid());
            }
        }
    }

    /**
     * Changes the model flag and selectedIds. The checkbox catches up when that position is bound
     * again.
     */
    public void updateCheckBox(int position, Boolean checked) {
        facilities.get(position).setChecked(checked);
        if (checked) {
            selectedIds.add(facilities.get(position).getNid());
        } else {
            selectedIds.remove(facilities.get(position).getNid());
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
