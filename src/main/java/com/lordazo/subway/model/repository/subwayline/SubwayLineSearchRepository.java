/*
 * Inherits every search call and database lookup of SubwaySearchRepository unchanged and adds only
 * a constructor that passes the context on.
 */
package com.lordazo.subway.model.repository.subwayline;

import android.content.Context;

import com.lordazo.subway.model.repository.subway.search.SubwaySearchRepository;

/** The map's station search: the same calls as the subway search. */
public class SubwayLineSearchRepository extends SubwaySearchRepository {
    public SubwayLineSearchRepository(Context context) {
        super(context);
    }
}
