// Stand-in for the MZBannerView library's page holder creator (obfuscated name a_2): makes one holder per page.
package com.zhouwei.mzbanner.a;

public interface a_2<VH extends b_2> {
    VH b();
}
