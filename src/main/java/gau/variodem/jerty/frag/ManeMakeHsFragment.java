/*
 * Second tab: lists only pinned items, taken from the shared MainViewModel's pinned LiveData,
 * using the same ItemAdapter and click handling as the catalog tab. Each time the view is created,
 * the pinned list is rebuilt and subscribed to. Tapping a card opens JneoutFragment in
 * fire_container. Tapping the like icon updates the pin database and rebuilds the pinned list, so
 * the page follows the change.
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

public class ManeMakeHsFragment extends Fragment implements ClickerList {
    private MainViewModel mainViewModel = null;
    private ItemAdapter itemAdapter = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity scope means this page shares the catalog, the pinned list and the selection
        // with the first tab and the detail screen.
        mainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        itemAdapter    = new ItemAdapter(this, requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manemakehs, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.makeMndldg);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(itemAdapter);
        // Posts into pinnedLiveData, and the observer added in subscribe receives the latest value
        // once the view is active.
        mainViewModel.loadPinnedItems();
       recyclerView.setHasFixedSize(true);
       subscribe();

        return view;
    }

    private void subscribe(){
        // Observers are tied to the view, so a recreated view replaces its old observer.
        mainViewModel.getPinnedLiveData().observe(getViewLifecycleOwner(), item -> {
           if(item != null){
               // Each new post replaces the whole adapter list, so an item that lost its pin
               // disappears from this page.
               itemAdapter.clearData();
               itemAdapter.loadList(item);
           }

        });
    }

    @Override
    public void onItemClick(Objectp item, int pos) {
        mainViewModel.setSelected(item);
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fire_container, new JneoutFragment())
                .addToBackStack("JneoutFragment").commit();
    }

    @Override
    public void onLikeClick(Objectp p, int pos) {
        // The same toggle as on the catalog tab: delete the row found by file name, or insert a
        // new row with the file name and true.
        if(p.isPinned()){
            p.setPinned(false);
            AppDatabase db = MAppGarb.getInstance().getDatabase();
            db.mdao().minus(db.mdao().findByAdName(p.getPongFilep()));

        } else {
            p.setPinned(true);
            AppDatabase db = MAppGarb.getInstance().getDatabase();
            db.mdao().plus(new MainEntity(p.getPongFilep(),true));
        }
        // Reloads the full catalog first, then rebuilds the pinned list, which flags the still-pinned
        // items on the new catalog objects and drops an unpinned item from this page.
        mainViewModel.loadItems(requireContext());
        mainViewModel.loadPinnedItems();
        itemAdapter.notifyItemChanged(pos);
    }
}
