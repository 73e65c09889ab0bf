/*
 * Builds lists of selectable locations from text assets bundled with the app. Each public lookup
 * turns a country, region or city choice into an asset path and reads the asset through
 * readAllFile or readAllFileByLine, which append ".txt" and open it from the asset manager. It
 * then parses the text into LocationElement objects: generic region files go through
 * parseRegionFile, while the Turkish, Indonesia/India/Canada and Malaysia lookups each parse their
 * own layout. Calls share no mutable state, only the constant name tables. When the asset cannot
 * be read, the stack trace is printed and the list methods return null.
 */
package co.raldevex.qiblacompassarabic.reader;

import android.content.Context;

import co.raldevex.qiblacompassarabic.model.IndonesiaLocElement;
import co.raldevex.qiblacompassarabic.model.LocationElement;
import co.raldevex.qiblacompassarabic.model.MalaysiaLocElement;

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
     * Each Turkish city has two assets in this folder, <city>.txt with county names and
     * <city>codes.txt with matching codes, both separated by ";".
     */
    private static final String TR_BASE_FILE_PATH = "city_county_names_diyanet";
    private static final String REGION_BASE_FILE_PATH = "region_names";
    private static final String TR_CODE_FILE_POSTFIX = "codes";
    private static final String REGION_FILE_POSTFIX = "_regions";
    /**
     * Positions 0 to 2 and 21 hold empty strings, so the entries keep fixed positions in the
     * array.
     */
    private static String[] regionFileNameList = {"", "", "", "australia", "austria", "azerbaijan", "belgium",
            "unitedkingdom", "bulgaria", "denmark", "finland", "france", "georgia", "netherlands", "iraq",
            "spain", "israel", "sweden", "switzerland", "italy", "kktc", "", "libya", "norway", "russia",
            "syria", "saudi-arabia", "ukraine", "newzealand", "greece"};
    private static String[] germanCityList = {"baden-wurttemberg", "bayern", "berlin", "brandenburg",
            "bremen", "hamburg", "hessen", "mecklenburg-vorpommern", "niedersachsen", "nordrhein-westfalen",
            "rheinland-pfalz", "saarland", "sachsen", "sachsen-anhalt", "schleswig-holstein", "thuringen"};
    /**
     * getUsaCountyList uses its int argument as an index into this array, and the entry becomes
     * the region file name; for example, index 0 reads region_names/usa/alabama_regions.txt.
     */
    private static String[] usaCityList = {"alabama", "alaska", "arizona", "arkansas", "california",
            "caribbean-denizi", "colorado", "connecticut", "d-c", "delaware", "florida", "georgia",
            "hawai-adalari", "idaho", "illinois", "indiana", "iowa", "kansas", "kentucky", "louisiana",
            "maine", "maryland", "massachusetts", "michigan", "minnesota", "mississippi", "missouri",
            "montana", "nebraska", "nevada", "new-hamsphire", "new-jersey", "new-mexico", "new-york",
            "north-carolina", "north-dakota", "ohio", "oklahoma", "oregon", "pennsylvania", "rhode-island",
            "south-carolina", "south-dakota", "tennessee", "texas", "utah", "vermont", "virginia",
            "washington", "west-virginia", "wisconsin", "wyoming"};
    /**
     * Indexed by getCaCountyList in the same way as usaCityList; for example, index 7 reads
     * region_names/canada/ontario_regions.txt.
     */
    private static String[] canadaCityList = {"alberta", "british-columbia", "manitoba", "nal", "news-brunswick",
            "nova-scotia", "nunavut", "ontario", "prince-edward", "quebec", "saskatchewan"};

    /**
     * Pairs the county names file with the codes file by position. The result is null if either
     * asset fails to open.
     */
    public static List<LocationElement> getTrCountyList(Context context, String selectedCity) {
        List<LocationElement> locationElementList = null;
        try {
            // readAllFile joins lines with no separator, so only ";" separates entries, not line
            // breaks in the asset.
            String countyStr = readAllFile(context, TR_BASE_FILE_PATH + "/" + selectedCity);
            String countyCodeStr = readAllFile(context, TR_BASE_FILE_PATH + "/" + selectedCity + TR_CODE_FILE_POSTFIX);
            String[] countyList = countyStr.split(";");
            String[] countyCodeList = countyCodeStr.split(";");
            if(countyList != null && countyList.length > 0 && countyCodeList != null && countyCodeList.length > 0) {

                int size =  countyList.length;
                int otherSize = countyCodeList.length;
                // Only as many pairs as the shorter list holds are built; for example, 12 names
                // and 11 codes give 11 elements, and the last name is dropped.
                int forSize = size < otherSize ? size : otherSize;
                locationElementList = new ArrayList<>();
                for(int index=0; index<forSize; index++) {
                    String countyName = countyList[index];
                    String countyCode = countyCodeList[index];
                    LocationElement locationElement = new LocationElement(countyName, countyCode);
                    locationElementList.add(locationElement);
                }

            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return locationElementList;
    }

    /**
     * Passes countryLocCode straight through as the folder name under region_names.
     */
    public static List<LocationElement> getCountyList(Context context, String countryLocCode, String selectedRegion) {
        List<LocationElement> locationElementList = null;
        locationElementList = getDetailedCountyList(context, countryLocCode, selectedRegion);
        return locationElementList;
    }

    public static List<LocationElement> getUsaCountyList(Context context, int selectedCity) {
        List<LocationElement> locationElementList = null;
        // An index outside the array returns null without reading any asset.
        if(selectedCity < usaCityList.length && selectedCity >= 0) {
            locationElementList = getDetailedCountyList(context, "usa", usaCityList[selectedCity]);
        }
        return locationElementList;
    }

    public static List<LocationElement> getCaCountyList(Context context, int selectedCity) {
        List<LocationElement> locationElementList = null;
        if(selectedCity < canadaCityList.length && selectedCity >= 0) {
            locationElementList = getDetailedCountyList(context, "canada", canadaCityList[selectedCity]);
        }
        return locationElementList;
    }

    /**
     * Reads region_names/<countryName>/<selectedRegion>_regions.txt; for example, "canada" and
     * "quebec" give region_names/canada/quebec_regions.txt.
     */
    public static List<LocationElement> getDetailedCountyList(Context context, String countryName, String selectedRegion) {
        List<LocationElement> locationElementList = null;
        List<String> countyInfoList = null;
        try {
            countyInfoList = readAllFileByLine(context, REGION_BASE_FILE_PATH + "/" + countryName + "/" + selectedRegion + REGION_FILE_POSTFIX);
            locationElementList = parseRegionFile(countyInfoList);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return locationElementList;
    }

    /**
     * Reads a region file directly under region_names, without a country subfolder; for example,
     * "france" reads region_names/france_regions.txt.
     */
    public static List<LocationElement> getOtherCountryList(Context context, String selectedCountry) {
        List<LocationElement> locationElementList = null;
        List<String> countyInfoList = null;
        try {
            countyInfoList = readAllFileByLine(context, REGION_BASE_FILE_PATH + "/" + selectedCountry + REGION_FILE_POSTFIX);
            locationElementList = parseRegionFile(countyInfoList);
        }
        catch (IOException e) {
           e.printStackTrace();
        }
        return locationElementList;
    }

    /**
     * The int picks the source file: 0, 2 and 5 read the ";;;" layout for indonesia, india and
     * canada, and 1 reads malaysia's "-" layout. Any other value returns null.
     */
    public static List<LocationElement> getIndonesiaMalaysiaCountyList(Context context, int selectedCountry) {
        List<LocationElement> locationElementList = null;
        List<String> countyInfoList = null;
        String[] countyInfo = null;
        String countryName = "";
        if(selectedCountry == 0 || selectedCountry == 2 || selectedCountry == 5) { //indonesia, canada, india
            try {
                if(selectedCountry == 2){
                    countryName = "india";
                } else if(selectedCountry == 5){
                    countryName = "canada";
                } else {
                    countryName = "indonesia";
                }
                countyInfoList = readAllFileByLine(context, "other_regions/" + countryName + REGION_FILE_POSTFIX);
                if(countyInfoList != null) {
                    locationElementList = new ArrayList<>();
                    for(int index=0; index<countyInfoList.size(); index++) {
                        String theLine = countyInfoList.get(index);
                        countyInfo = theLine.split(";;;");
                        Boolean isHeader = false;
                        // Lines with fewer than four fields are skipped; fields 1 to 3 pass
                        // unchanged to IndonesiaLocElement.
                        if(countyInfo != null && countyInfo.length > 3) {
                            String name = countyInfo[0];
                            // India: lines without "-" are headers, others keep the part after "-"
                            if (selectedCountry == 2 && name != null) {
                                if(name.contains("-")){
                                    // Only the part between the first and second "-" is kept; for
                                    // example, "Kerala - Kochi" becomes "Kochi".
                                    String[] nameWithProvince = name.split("-");
                                    if (nameWithProvince != null && nameWithProvince.length > 1) {
                                        name = nameWithProvince[1].trim();
                                    }
                                }
                                else {
                                    isHeader = true;
                                }
                            }
                            IndonesiaLocElement indonesiaLocElement = new IndonesiaLocElement(name, countyInfo[1], countyInfo[2], countyInfo[3]);
                            indonesiaLocElement.setHeader(isHeader);
                            locationElementList.add(indonesiaLocElement);
                        }
                    }
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if(selectedCountry == 1) {
            try {
                countyInfoList = readAllFileByLine(context, "other_regions/" + "malaysia" + REGION_FILE_POSTFIX);
                if(countyInfoList != null) {
                    locationElementList = new ArrayList<>();
                    for(int index=0; index<countyInfoList.size(); index++) {
                        String theLine = countyInfoList.get(index);
                        // A line with no "-" gives one field and becomes a name-only element.
                        // Otherwise the first two parts are trimmed and used, and any further
                        // parts are dropped.
                        countyInfo = theLine.split("-");
                        if(countyInfo != null && countyInfo.length < 2) {
                            MalaysiaLocElement malaysiaLocElement = new MalaysiaLocElement(countyInfo[0].trim());
                            locationElementList.add(malaysiaLocElement);
                        }
                        else if(countyInfo != null && countyInfo.length > 1){
                            MalaysiaLocElement malaysiaLocElement = new MalaysiaLocElement(countyInfo[0].trim(), countyInfo[1].trim());
                            locationElementList.add(malaysiaLocElement);
                        }
                    }
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        return locationElementList;
    }

    /**
     * Splits each line on ";;;" and drops lines with a single field. Three or more fields mean
     * code, name for Fazilet, display name, with hasRegions true. Two fields mean the second is
     * split on "->"; for example, "123;;;A->B" gives code 123, Fazilet name A, name B and
     * hasRegions false. A two-field line without "->" is dropped.
     */
    private static List<LocationElement> parseRegionFile(List<String> countyInfoList) {
        List<LocationElement> locationElementList = null;
        if(countyInfoList != null) {
            locationElementList = new ArrayList<>();
            for(int index=0; index<countyInfoList.size(); index++) {
                String theLine = countyInfoList.get(index);
                LocationElement locationElement = new LocationElement();

                String[] region_info = theLine.split(";;;");

                if(region_info != null && region_info.length > 1) {
                    locationElement.setLocationCode(region_info[0]);

                    if(region_info.length >= 3){
                        locationElement.setLocationName(region_info[2]);
                        locationElement.setLocationNameForFazilet(region_info[1]);
                        locationElement.setHasRegions(true);
                        locationElementList.add(locationElement);
                    }
                    else{
                        String[] major_minor = region_info[1].split("->");
                        if(major_minor != null && major_minor.length > 1){
                            locationElement.setLocationName(major_minor[1]);
                            locationElement.setLocationNameForFazilet(major_minor[0]);
                            locationElement.setHasRegions(false);
                            locationElementList.add(locationElement);
                        }
                    }
                }
            }
        }
        return locationElementList;
    }

    /**
     * Every line is appended with its terminator removed, so the result is one string. Callers
     * must rely on delimiters inside the text.
     */
    private static String readAllFile(Context context, String fileName) throws IOException {
        InputStream inputStream = context.getAssets().open(fileName+".txt");
        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder total = new StringBuilder();
        for (String line; (line = r.readLine()) != null; ) {
            total.append(line);
        }
        r.close();
        return total.toString();
    }

    /**
     * Keeps one entry per line. An empty asset yields an empty list rather than null, so parsers
     * produce an empty result.
     */
    private static List<String> readAllFileByLine(Context context, String fileName) throws IOException {
        InputStream inputStream = context.getAssets().open(fileName+".txt");
        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
        List<String> total = new ArrayList<>();
        for (String line; (line = r.readLine()) != null; ) {
            total.add(line);
        }
        r.close();
        return total;
    }

    /**
     * Maps the second ";;;" field of each line to the first, so lookups are by the second field. A
     * repeated key keeps the value from the later line, and lines without ";;;" are skipped.
     */
    public static Map<String, String> getCountryCodeMap(Context context) {
        Map<String, String> countryCodeMap = new HashMap<>();
        try {
            InputStream inputStream = context.getAssets().open("country_codes_iso.txt");
            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
            for (String line; (line = r.readLine()) != null; ) {
                if(line.contains(";;;")) {
                    String[] info = line.split(";;;");
                    if(info != null && info.length > 1) {
                        countryCodeMap.put(info[1], info[0]);
                    }
                }
            }
            r.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return countryCodeMap;
    }
}
