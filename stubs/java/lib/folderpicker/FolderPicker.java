package lib.folderpicker;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for lib.folderpicker's FolderPicker, which no registry here serves. It lists the folders
 * under the device's storage: a tap on a folder goes into it, a tap on the first row picks the folder
 * shown and returns its path in the "data" extra with RESULT_OK.
 */
public class FolderPicker extends ListActivity {

    private File mFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ignores the title, location and pickFiles extras the library reads, always starting at
        // external storage.
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File folder) {
        mFolder = folder;
        List<String> rows = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    rows.add(file.getName());
                }
            }
        }
        Collections.sort(rows);
        rows.add(0, "Pick " + folder.getPath());
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        if (position > 0) {
            show(new File(mFolder, (String) list.getItemAtPosition(position)));
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("data", mFolder.getPath()));
        finish();
    }
}
