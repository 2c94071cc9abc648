/*
 * Holds shared constants: the three difficulty levels and fixed lists of category and item names.
 * Fields of an interface are implicitly public, static and final, so these arrays are reached
 * through the interface name without an instance.
 */
package com.calmelia.cnsc.aslguide;

@SuppressWarnings("WeakerAccess")
public interface CourseVariables {

    /**
     * The switch key in every CourseHelper method; each constant matches one of contentBasic,
     * contentProficient and contentMastery.
     */
    enum Difficulty {Basic, Proficient, Mastery}

    /**
     * Each name here pairs with an array named content plus that name; for example, "Numbers"
     * pairs with contentNumbers, which holds ten items from "Zero" to "Nine".
     */
    String contentBasic[] = {"Alphabet", "Numbers", "Shapes", "Colors"};
    /**
     * Twenty-six entries, each an upper and lower case letter pair.
     */
    String contentAlphabet[] = {"Aa", "Bb", "Cc", "Dd", "Ee", "Ff", "Gg", "Hh", "Ii", "Jj", "Kk", "Ll", "Mm", "Nn", "Oo", "Pp", "Qq", "Rr", "Ss", "Tt", "Uu", "Vv", "Ww", "Xx", "Yy", "Zz"};
    String contentNumbers[] = {"Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine"};
    String contentShapes[] = {"Circle", "Rectangle", "Rhombus", "Square", "Triangle"};
    String contentColors[] = {"Blue", "Brown", "Green", "Orange", "Pink", "Purple", "Red", "Yellow"};

    /**
     * Same pairing, from "Animals" with contentAnimals through "Food" with contentFood.
     */
    String contentProficient[] = {"Animals", "Cities", "Countries", "Education", "Health", "Food"};
    String contentAnimals[] = {"Armadillo", "Bear", "Beaver", "Bird", "Buffalo", "Bug", "Bull", "Duck", "Eagle", "Elephant"};
    String contentCities[] = {"Amherst, Nova Scotia", "Arizona", "Belleville, Ontario", "Bratislava, Slovakia", "Bremen", "Burnaby, B.C.", "Calgary", "California", "Edmonton", "Frankfurt"};
    String contentCountries[] = {"Afghan", "Afghanistan", "Africa", "Albania", "America", "Argentina", "Asia", "Australia", "Australian", "Austria"};
    String contentEducation[] = {"Advice", "Age", "Attention", "Author", "Baby", "Book", "Chalk", "Class", "College", "Course"};
    String contentHealth[] = {"Abuse", "Addictive", "Advice", "Age", "AIDS", "Alarm", "Alcohol", "Alcoholism", "Allergy", "allergy attack"};
    String contentFood[] = {"Apple", "Bacon", "Bagel", "Banana", "Beer", "Bread", "Butter", "Cake", "Carrot", "Champagne"};

    /**
     * Three categories, each paired with the like-named array below; contentEnglish holds four
     * sentences rather than single terms.
     */
    String contentMastery[] = {"English", "Mathematics", "Science"};
    String contentEnglish[] = {"Good morning.", "What is your name?", "How old are you?", "Where do you live?"};
    String contentMathematics[] = {"Absolute value", "Accurate", "Addition", "Algebra", "Analyze", "Angle", "Approximate", "Arc", "Area", "Average"};
    String contentScience[] = {"Blood", "Body", "Boil", "Bone", "Brain", "Characteristic", "Chemical", "Chemistry", "Conservation", "Constant"};


}
