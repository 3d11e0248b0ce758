// Stand-in for the Facebook Audience Network SDK, which no registry here serves and no ad network
// answers: every load reports that no ad came (no fill), and nothing is ever shown.
package com.facebook.ads;

public interface Ad {
}
