package gau.variodem.jerty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ledybarsty extends AppCompatActivity {
    private AsyncTask<Void, Void, Void> task = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero);
        // The task holds a reference to this activity; after a 3000 ms wait it starts the main
        // screen and finishes, so back does not return here. onDestroy cancels it, so a splash
        // that was left opens nothing and a rotated one opens the main screen once.
        task = new MyAsync().execute();
    }

    @Override
    protected void onDestroy() {
        task.cancel(true);
        super.onDestroy();
    }

    public class  MyAsync extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // Sleeping on the background thread keeps the splash from blocking the UI.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            startActivity(new Intent(ledybarsty.this, ilionorsed.class));
            finish();
        }
    }
}
