/*
 * Forwards the required "Title" extra to a Camera2VideoFragment and hosts it in the container
 * view.
 */
package com.calmelia.cnsc.aslguide;

import android.content.Intent;
import android.os.Bundle;

import java.util.Objects;

public class CameraActivity extends AppCompatActivityHelper {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera);

    Intent intent = getIntent();
    // requireNonNull throws when the activity is started without extras.
    String message = Objects.requireNonNull(intent.getExtras()).getString(RequestCode.REQUEST_RECORD_CODE);
    Bundle bundle = new Bundle();
    bundle.putString(RequestCode.REQUEST_RECORD_CODE, message);

    Camera2VideoFragment frag_obj = new Camera2VideoFragment();
    frag_obj.setArguments(bundle);

    // On recreation the fragment manager restores the existing fragment, so a new one is added
    // only on first creation.
    if (savedInstanceState == null) {
      getFragmentManager().beginTransaction().replace(R.id.container, frag_obj).commit();
    }
  }
}
