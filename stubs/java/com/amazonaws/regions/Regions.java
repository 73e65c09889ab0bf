// Stand-in for AWS SDK regions.
package com.amazonaws.regions;

public enum Regions {
    EU_WEST_1
}
