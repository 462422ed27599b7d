// Stand-in for the maker's ad-switch SDK, which no registry serves: the ad sources of an order; none exist here.
package com.zenvivel.switchmodel;

public enum SMADVTypeEnum {
}
