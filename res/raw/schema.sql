CREATE TABLE Exhibitors (_id INTEGER PRIMARY KEY AUTOINCREMENT, exhibitorId TEXT, company TEXT, boothNumber TEXT, country TEXT, productOrigin TEXT, description TEXT, address TEXT, city TEXT, state TEXT, zipCode TEXT, url TEXT, mainContactFirstName TEXT, mainContactLastName TEXT, mainContactTitle TEXT, mainContactEmail TEXT, mainContactPhone TEXT, imageUrl TEXT);
CREATE TABLE Speakers (_id INTEGER PRIMARY KEY AUTOINCREMENT, firstName TEXT, lastName TEXT, company TEXT);
CREATE TABLE Messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, folder TEXT, attendeeId TEXT, sender TEXT, recipient TEXT, subject TEXT, body TEXT);
CREATE TABLE Landmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, objectTable TEXT, objectId TEXT, name TEXT);
CREATE TABLE MyFavourites (_id INTEGER PRIMARY KEY AUTOINCREMENT, objectId TEXT, objectRowId INTEGER, title TEXT, attendeeId TEXT, type TEXT, active INTEGER);
CREATE TABLE Literals (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT);
CREATE TABLE Users (_id INTEGER PRIMARY KEY AUTOINCREMENT, attendeeId TEXT, loggedIn INTEGER);
