/*
 * First tab: lists the whole catalog with each item's pinned state and lets the user open an item
 * or toggle its pin. The activity-scoped view model and the adapter are both created in onCreate.
 * Each time the view is built, the catalog is loaded, pins are applied and the all-items LiveData
 * is observed. The fragment acts as the adapter's ClickerList: card taps open JneoutFragment in
 * the container view, and like taps add or delete a row in the pin database.
 */
package gau.variodem.jerty.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gau.variodem.jerty.MainViewModel;
import gau.variodem.jerty.ItemAdapter;
import gau.variodem.jerty.R;
import gau.variodem.jerty.garb.AppDatabase;
import gau.variodem.jerty.garb.MainEntity;
import gau.variodem.jerty.garbMain.MAppGarb;
import gau.variodem.jerty.list.ClickerList;
import gau.variodem.jerty.model.Objectp;

public class Mane1Fragment extends Fragment implements ClickerList {
    private MainViewModel mainViewModel = null;
    private ItemAdapter itemAdapter = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Created once per fragment in onCreate, so the same adapter is reused when the view is
        // rebuilt.
        itemAdapter    = new ItemAdapter(this, requireContext());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mane1, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.dkbgn1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(itemAdapter);

        // Re-parses the asset each time the view is created, then flags the stored pins on the
        // new catalog objects.
        mainViewModel.loadItems(getContext());
        mainViewModel.loadPinnedItems();
        recyclerView.setHasFixedSize(true);
        loadData();

        return view;
    }

    private void loadData(){
        // Observing with the view as owner drops the observer with this view.
        mainViewModel.getAllItemsLiveData().observe(getViewLifecycleOwner(), list -> {
            if(list != null){
                // Clears first because loadList appends, which would otherwise double the rows.
                itemAdapter.clearData();
                itemAdapter.loadList(list);
            }
        });
    }

   @Override
    public void onItemClick(Objectp p, int pos) {
        mainViewModel.setSelected(p);
        // The selection is stored in the shared model before the transaction, because
        // JneoutFragment reads it when its view is created.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new JneoutFragment())
                .addToBackStack("JneoutFragment").commit();
    }

    @Override
    public void onLikeClick(Objectp p, int pos) {
        // The object's flag decides the direction: for a pinned item, the stored row is looked up
        // by file name and deleted; otherwise a new row keyed by file name is inserted.
        if(p.isPinned()){
            p.setPinned(false);
            AppDatabase db = MAppGarb.getInstance().getDatabase();
            db.mdao().minus(db.mdao().findByAdName(p.getPongFilep()));

        } else {
            p.setPinned(true);
            AppDatabase db = MAppGarb.getInstance().getDatabase();
            db.mdao().plus(new MainEntity(p.getPongFilep(),true));
        }
        // Only this row is bound again, so checkLike swaps its icon; the pinned tab is refreshed
        // when it is selected.
        itemAdapter.notifyItemChanged(pos);
    }
}
