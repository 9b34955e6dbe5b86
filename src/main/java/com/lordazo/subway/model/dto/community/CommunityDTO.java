/*
 * Two public fields set directly by callers. community_type defaults to 0 and community to null.
 */
package com.lordazo.subway.model.dto.community;

import com.lordazo.subway.network.vo.CommunityInfo;

/** A row of the community feed: a post, or a date header (community_type). */
public class CommunityDTO {
    public CommunityInfo.Community community;
    public int community_type;
}
