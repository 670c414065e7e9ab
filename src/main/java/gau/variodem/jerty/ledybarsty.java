package gau.variodem.jerty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ledybarsty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero);
        // The task holds a reference to this activity; after a 3000 ms wait it starts the main
        // screen and finishes, so back does not return here.
        new MyAsync().execute();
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
