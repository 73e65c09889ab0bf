/*
 * Loads location choices from text assets and turns them into LocationElement objects. Turkish
 * counties come from two parallel ";"-separated files, one for names and one for codes. German,
 * US, Canadian and other countries' regions come from per-line ";;;" files chosen by an index into
 * fixed name arrays, and parseRegionFile parses them. Indonesia, India, Canada and Malaysia have
 * their own line formats in getIndonesiaMalaysiaCountyList. Each public method prints and swallows
 * IOException and returns null, and the index-based ones also return null for an out-of-range
 * index, so callers must handle a null list.
 */
package co.raldevex.qiblacompassarabic.model;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationFileReader {

    /**
     * For a code X, names come from "city_county_names_diyanet/X.txt" and codes from
     * "city_county_names_diyanet/Xcodes.txt".
     */
    private static final String TR_BASE_FILE_PATH = "city_county_names_diyanet";
    private static final String TR_CODE_FILE_POSTFIX = "codes";
    private static final String REGION_FILE_POSTFIX = "_regions";
    private static final String REGION_BASE_FILE_PATH = "region_names";

    /**
     * Indexed by the caller's country position, with 30 entries; index 3 reads
     * "region_names/australia_regions.txt". The empty entries at 0, 1, 2 and 21 resolve to
     * "region_names/_regions.txt".
     */
    private static String[] regionFileNameList = {"", "", "", "australia", "austria", "azerbaijan", "belgium",
                                 "unitedkingdom", "bulgaria", "denmark", "finland", "france", "georgia", "netherlands",
                                 "iraq", "spain", "israel", "sweden", "switzerland", "italy", "kktc", "", "libya",
                                 "norway", "russia", "syria", "saudi-arabia", "ukraine", "newzealand", "greece"};


    /**
     * Entries must match asset file names exactly; index 2 reads
     * "region_names/germany/berlin_regions.txt".
     */
    private static String[] germanCityList = {"baden-wurttemberg", "bayern", "berlin", "brandenburg", "bremen", "hamburg",
                                              "hessen", "mecklenburg-vorpommern", "niedersachsen", "nordrhein-westfalen", "rheinland-pfalz",
                                              "saarland", "sachsen", "sachsen-anhalt", "schleswig-holstein", "thuringen"};

    /**
     * Spellings here are asset file names and cannot be changed without renaming the files under
     * "region_names/usa/".
     */
    private static String[] usaCityList = {"alabama", "alaska", "arizona", "arkansas", "california", "caribbean-denizi",
                                           "colorado", "connecticut", "d-c", "delaware", "florida", "georgia", "hawai-adalari",
                                           "idaho", "illinois", "indiana", "iowa", "kansas", "kentucky", "louisiana", "maine",
                                           "maryland", "massachusetts", "michigan", "minnesota", "mississippi", "missouri", "montana",
                                           "nebraska", "nevada", "new-hamsphire", "new-jersey", "new-mexico", "new-york", "north-carolina",
                                           "north-dakota", "ohio", "oklahoma", "oregon", "pennsylvania", "rhode-island", "south-carolina",
                                           "south-dakota", "tennessee", "texas", "utah", "vermont", "virginia", "washington", "west-virginia",
                                           "wisconsin", "wyoming"};

    /**
     * Maps an index to a file under "region_names/canada/", read by getCaCountyList.
     */
    private static String[] canadaCityList = {"alberta", "british-columbia", "manitoba", "nal", "news-brunswick", "nova-scotia",
                                              "nunavut", "ontario", "prince-edward", "quebec", "saskatchewan"};

    /**
     * Both files are read whole and split on ";", then paired by position. The count is cut to the
     * shorter list, so names "A;B;C" with codes "1;2" give (A,1) and (B,2). Because readAllFile
     * drops line breaks, entries on separate lines need a ";" between them or they merge.
     */
    public static List<LocationElement> getTrCountyList(Context context, String locationCode) {
        List<LocationElement> locationElementList = null;
        try {
            String countyNames = readAllFile(context, TR_BASE_FILE_PATH + "/" + locationCode);
            String countyCodesStr = readAllFile(context, TR_BASE_FILE_PATH + "/" + locationCode + TR_CODE_FILE_POSTFIX);
            String[] countyStrList = countyNames.split(";");
            String[] countyCodeList = countyCodesStr.split(";");
            if (countyStrList != null && countyStrList.length > 0 && countyCodeList != null && countyCodeList.length > 0) {
                int length = countyStrList.length;
                if (countyCodeList.length < length) {
                    length = countyCodeList.length;
                }
                locationElementList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    LocationElement locationElement = new LocationElement(countyStrList[i], countyCodeList[i]);
                    locationElementList.add(locationElement);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return locationElementList;
    }

    /**
     * Indexes outside 0..15 return null without touching assets.
     */
    public static List<LocationElement> getDeCountyList(Context context, int index) {
        List<LocationElement> locationElementList = null;
        if (index < LocationFileReader.germanCityList.length && index >= 0) {
            locationElementList = getDetailedCountyList(context, "germany", LocationFileReader.germanCityList[index]);
        }

        return locationElementList;
    }

    /**
     * Indexes outside usaCityList return null without touching assets.
     */
    public static List<LocationElement> getUsaCountyList(Context context, int index) {
        List<LocationElement> locationElementList = null;
        if (index < LocationFileReader.usaCityList.length && index >= 0) {
            locationElementList = getDetailedCountyList(context, "usa", LocationFileReader.usaCityList[index]);
        }

        return locationElementList;
    }

    /**
     * Indexes outside canadaCityList return null without touching assets.
     */
    public static List<LocationElement> getCaCountyList(Context context, int index) {
        List<LocationElement> locationElementList = null;
        if (index < LocationFileReader.canadaCityList.length && index >= 0) {
            locationElementList = getDetailedCountyList(context, "canada", LocationFileReader.canadaCityList[index]);
        }

        return locationElementList;
    }

    /**
     * Reads "region_names/<parent>/<location>_regions.txt" line by line; a missing file gives
     * null.
     */
    public static List<LocationElement> getDetailedCountyList(Context context, String parentLocation, String locationStr) {
        List<LocationElement> locationElementList = null;
        try {
            List<String> regionStrList = readAllFileByLine(context, REGION_BASE_FILE_PATH + "/" + parentLocation + "/" + locationStr + REGION_FILE_POSTFIX);
            locationElementList = parseRegionFile(regionStrList);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return locationElementList;
    }

    /**
     * Paths here have no parent folder, unlike getDetailedCountyList.
     */
    public static List<LocationElement> getOtherCountyList(Context context, int index) {
        List<LocationElement> locationElementList = null;
        if (index < regionFileNameList.length && index >= 0) {
            try {
                List<String> regionStrList = readAllFileByLine(context, REGION_BASE_FILE_PATH + "/" + regionFileNameList[index] + REGION_FILE_POSTFIX);
                locationElementList = parseRegionFile(regionStrList);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return locationElementList;
    }

    /**
     * Indexes 0, 2 and 5 read "other_regions/<indonesia|india|canada>_regions.txt", whose lines
     * need at least four ";;;" fields; shorter lines are skipped. Index 1 reads the Malaysia file,
     * and any other index returns null.
     */
    public static List<LocationElement> getIndonesiaMalaysiaCountyList(Context context, int index) {
        List<LocationElement> locationElementList = null;
        if (index == 0 || index == 2 || index == 5) {
            try {
                String countryName = "indonesia";
                if (index == 2) {
                    countryName = "india";
                } else if (index == 5) {
                    countryName = "canada";
                }
                List<String> regionStrList = readAllFileByLine(context, "other_regions/" + countryName + "_regions");
                if (regionStrList != null) {
                    locationElementList = new ArrayList<>();
                    for (int i = 0; i < regionStrList.size(); i++) {
                        String regionStr = regionStrList.get(i);
                        String[] locArray = regionStr.split(";;;");
                        Boolean isHeader = false;
                        if (locArray != null && locArray.length > 3) {
                            String locationName = locArray[0];
                            // Only India rewrites names: "A - B" becomes "B", and a name without
                            // "-" is marked as a header row. For "A - B - C" only "B" is kept.
                            if (index == 2  && locationName != null) {
                                if (locationName.contains("-")) {
                                    String[] indianLocArray = locationName.split("-");
                                    if (indianLocArray != null && indianLocArray.length > 1) {
                                        locationName = indianLocArray[1].trim();
                                    }
                                } else {
                                    isHeader = true;
                                }
                            }
                            IndonesiaLocElement locationElement = new IndonesiaLocElement(locationName, locArray[1], locArray[2], locArray[3]);
                            locationElement.setHeader(isHeader);
                            locationElementList.add(locationElement);
                        }
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else if (index == 1){
            try {
                List<String> regionStrList = readAllFileByLine(context, "other_regions/malaysia_regions");
                if (regionStrList != null) {
                    locationElementList = new ArrayList<>();
                    for (int i = 0; i < regionStrList.size(); i++) {
                        String regionStr = regionStrList.get(i);
                        // A line with no "-" becomes a name-only element, and a blank line yields
                        // one with an empty name. Otherwise the first two trimmed parts are used
                        // and any further parts are ignored.
                        String[] locArray = regionStr.split("-");
                        if (locArray != null && locArray.length < 2) {
                            MalaysiaLocElement locationElement = new MalaysiaLocElement(locArray[0].trim());
                            locationElementList.add(locationElement);
                        } else if (locArray != null && locArray.length > 1) {
                            MalaysiaLocElement locationElement = new MalaysiaLocElement(locArray[0].trim(), locArray[1].trim());
                            locationElementList.add(locationElement);
                        }
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return locationElementList;
    }

    /**
     * Expects "code;;;fazilet>display" per line. For example, "12;;;Foo>Bar" gives code 12, name
     * "Bar" and Fazilet name "Foo". Lines without ";;;" or ">" are skipped, so the result can be
     * shorter than the file.
     */
    private static List<LocationElement> parseRegionFile(List<String> regionStrList) {
        List<LocationElement> locationElementList = null;
        if (regionStrList != null) {
            locationElementList = new ArrayList<>();
            for (int i = 0; i < regionStrList.size(); i++) {
                String regionStr = regionStrList.get(i);
                LocationElement locationElement = new LocationElement();
                String[] locArray = regionStr.split(";;;");
                if (locArray != null && locArray.length > 1) {
                    locationElement.setLocationCode(locArray[0]);
                    String[] names = locArray[1].split(">");
                    if (names != null && names.length > 1) {
                        locationElement.setLocationName(names[1]);
                        locationElement.setLocationNameForFazilet(names[0]);
                        locationElementList.add(locationElement);
                    }
                }
            }
        }
        return locationElementList;
    }

    /**
     * Joins lines with no separator, so the file's own delimiters must carry all structure.
     */
    private static String readAllFile(Context context, String path) throws IOException {
        InputStream input = context.getAssets().open(path + ".txt");
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        StringBuilder sb = new StringBuilder();
        String mLine = reader.readLine();
        while (mLine != null) {
            sb.append(mLine);
            mLine = reader.readLine();
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Keeps every line, blank ones included; the parsers decide which lines to skip.
     */
    private static List<String> readAllFileByLine(Context context, String path) throws IOException {
        InputStream input = context.getAssets().open(path + ".txt");
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        List<String> stringList = new ArrayList<>();
        String mLine = reader.readLine();
        while (mLine != null) {
            stringList.add(mLine);
            mLine = reader.readLine();
        }
        reader.close();
        return stringList;
    }

    /**
     * Each "A;;;B" line becomes the entry B -> A, so the second field is the key and a later
     * duplicate key overwrites an earlier one. Lines without ";;;" are skipped, and a missing file
     * returns null.
     */
    public static Map<String, String> getCountryCodeMap(Context context) {
        Map<String, String> countryCodesList = null;
        try {
            List<String> stringList = readAllFileByLine(context, "country_codes_iso");
            countryCodesList = new HashMap<>();
            for (String data : stringList) {
                if (data != null && data.contains(";;;")) {
                    String[] array = data.split(";;;");
                    if (array != null && array.length > 1) {
                        countryCodesList.put(array[1], array[0]);
                    }
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return countryCodesList;
    }
}
