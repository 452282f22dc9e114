package uk.gov.pelvalin.common.outsidereports;

import android.os.Bundle;

import com.google.android.gms.maps.MapView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import uk.gov.pelvalin.applib.MapWrapperV2;
import uk.gov.pelvalin.lib.app.BaseFragment;

/**
 * A fragment with one map, made with the fragment and kept while its view is made again. The
 * subclass adds the map's view to its layout and detaches it in onDestroyView.
 */
public class BaseMapFragment extends BaseFragment {

	public interface MapWrapperPromise {
		/**
		 * Runs the callback with the map at once when the map is ready, else once it is.
		 */
		void then(Consumer<MapWrapperV2> callback);
	}

	private MapWrapperV2 mapWrapper;
	private final List<Consumer<MapWrapperV2>> waiting = new ArrayList<Consumer<MapWrapperV2>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final MapView mapView = new MapView(getActivity());
		mapView.getMapAsync(googleMap -> {
			mapWrapper = new MapWrapperV2(mapView, googleMap);
			for (Consumer<MapWrapperV2> callback : waiting)
				callback.accept(mapWrapper);
			waiting.clear();
		});
	}

	public MapWrapperPromise getMapWrapper() {
		return callback -> {
			if (mapWrapper != null)
				callback.accept(mapWrapper);
			else
				waiting.add(callback);
		};
	}
}
