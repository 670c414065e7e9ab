/*
 * Detail screen for the item picked on a list page: it shows the item's asset image, title and
 * description, plus an install button. The button is enabled only once write access to external
 * storage is granted, either already at creation or later through onRequestPermissionsResult. A
 * tap starts a background thread that updates the button label and copies the item's file with
 * FileHelper.copyToDownloads. Then, on the UI thread, it opens the saved path in the app with
 * package com.mojang.minecraftpe, or that app's store listing when it is not installed. The
 * selected item comes from the activity-scoped MainViewModel and is kept in the saved state under
 * "main".
 */
package gau.variodem.jerty.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import gau.variodem.jerty.MainViewModel;
import gau.variodem.jerty.R;
import gau.variodem.jerty.helper.FileHelper;
import gau.variodem.jerty.model.Objectp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class JneoutFragment extends Fragment {
/**
 * Request code passed to requestPermissions and checked again in onRequestPermissionsResult to
 * pick out this request.
 */
private final int REQUEST_PERMISSION = 111;
    private Button installButton         = null;
    private MainViewModel model = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same activity-scoped model the list fragments use, so getSelected returns the item they
        // selected.
        model = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        // After the process was killed the model is new; the item comes back from the saved state.
        if (model.getSelected() == null && savedInstanceState != null) {
            // The key "main" matches the one written in onSaveInstanceState.
            model.setSelected((Objectp) savedInstanceState.getSerializable("main"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Accepted by putSerializable because Objectp is Serializable; onCreate reads the item
        // back under the same key.
        outState.putSerializable("main", model.getSelected());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jneout, container, false);
        ImageView imageView = view.findViewById(R.id.imagnes);

        try {
            // The item set by setSelected before this fragment was shown, or restored in onCreate.
            Drawable drawable = Drawable.createFromStream(requireContext().getAssets().open("pongFiles/" +
                 model.getSelected().getPongImagep()), null);
            imageView.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

        TextView title = view.findViewById(R.id.titlenmg);
        TextView desc = view.findViewById(R.id.descirlm);
        title.setText(model.getSelected().getPongTitlep());
        desc.setText(model.getSelected().getPongDescp());

        // Looked up before checkPerm and clicker, because both of them use this field.
        installButton      = view.findViewById(R.id.udpdgmg);

        checkPerm();
        clicker();

        return view;
    }

    private void checkPerm(){
        // When the permission is missing, the button stays disabled until the user answers the
        // request; otherwise it is enabled at once.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The fragment's own requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult.
            this.requestPermissions( new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION );
            installButton.setEnabled(false);
        }
        else {
            installButton.setEnabled(true);
        }
    }

    private void clicker(){
        installButton.setOnClickListener(v -> {
            // Stays disabled for the whole run, so a second tap cannot start another copy; it is
            // enabled again on the UI thread after the copy.
            installButton.setEnabled(false);
            // The activity is taken now, so the work still finishes if the user leaves this screen.
            Activity activity = requireActivity();
            // Runs off the UI thread so the sleep and the file copy do not block the screen; every
            // view change is posted back through runOnUiThread.
            Thread thread = new Thread(() -> {
                try {
                    // Waits one second before the label changes to the downloading text. If the
                    // thread is interrupted, the trace is printed and the steps below still run.
                    TimeUnit.SECONDS.sleep(1);
                    activity.runOnUiThread(() -> {
                        installButton.setText(activity.getResources().getString(R.string.downloading_text));
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Posted right after the downloading label, so the two label changes are queued
                // and applied in that order.
                activity.runOnUiThread(() -> {
                    installButton.setText(activity.getResources().getString(R.string.install_text));
                });

                // Runs on the background thread, so the copy finishes before the final UI block is
                // posted.
                FileHelper.copyToDownloads(activity, model.getSelected().getPongFilep());

                activity.runOnUiThread(() -> {
                    installButton.setEnabled(true);
                    installButton.setText(R.string.installed_text);
                    // Hand the saved file to Minecraft if it is installed, otherwise open its store page
                    if(isPackageInstalled(activity, "com.mojang.minecraftpe")){
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Appends the path FileHelper reports for the copied file to the import
                        // URI.
                        i.setData(Uri.parse("minecraft://?=import=" + FileHelper.getSavedPath()));
                        activity.startActivity(i);
                    } else {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe"));
                    activity.startActivity(intent);
                    }
                });
            });
            thread.start();
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not present, and that case
     * becomes false.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first permission and result are checked, since only one permission is
        // requested. Empty arrays, as returned when the request is interrupted, count as a denial
        // and show the toast.
        if(requestCode == REQUEST_PERMISSION){
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            installButton.setEnabled(true);
            } else
                Toast.makeText(getContext(), getResources().getString(R.string.enable_permission) , Toast.LENGTH_LONG).show();
        }
    }
}
