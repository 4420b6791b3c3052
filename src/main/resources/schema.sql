CREATE TABLE IF NOT EXISTS PARM (
    codice VARCHAR(100) PRIMARY KEY,
    tipoParm VARCHAR(100),
    descrizione VARCHAR(255),
    testo VARCHAR(1000),
    nota VARCHAR(2000),
    flgAdmin BIGINT DEFAULT 0,
    flgTipo BIGINT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS CONSEL_TABFIN (
    id_conselTabfin BIGINT AUTO_INCREMENT PRIMARY KEY,
    flgTipo VARCHAR(10),
    valoreBene DOUBLE,
    durata BIGINT,
    importoRata DOUBLE,
    tan DOUBLE,
    taeg DOUBLE,
    interessi DOUBLE,
    speseGestSingolaRata DOUBLE,
    speseGestTotaleRata DOUBLE,
    impostaBollo DOUBLE,
    importoTotaleDovuto DOUBLE
);
