-- Seed data of the backend stand-in: courts and units, their provincial staff and phone entries.
CREATE TABLE adliye(No INT PRIMARY KEY, ilceadi VARCHAR, iladi VARCHAR, ilkod INT, AlanKodu VARCHAR, agirceza VARCHAR,
  abolge INT, ayrim INT, KacHakim VARCHAR, ATGVloj VARCHAR, BakLoj VARCHAR, telefon VARCHAR, faks VARCHAR, kresim VARCHAR,
  aktif VARCHAR, asorumlu VARCHAR);
CREATE TABLE tasrakisi(Sicil INT PRIMARY KEY, AdiSoyadi VARCHAR, Unvan VARCHAR, SiraNo INT, ilceadi VARCHAR, ilkod INT,
  Notlar VARCHAR, Tarih VARCHAR, auyeno VARCHAR);
CREATE TABLE tasratel(kayitno INT AUTO_INCREMENT PRIMARY KEY, SiraNo INT, ilkod INT, TelKimin VARCHAR, Harici VARCHAR,
  telkod VARCHAR, dahili VARCHAR);
INSERT INTO adliye VALUES
 (601, 'Ankara', 'Ankara', 6, '312', 'Var', 1, 0, '120', '40', '2', '03124171000', '03124171099', 'adliye601.jpg', 'Evet', '0'),
 (603, 'Sincan', 'Ankara', 6, '312', 'Var', 1, 0, '25', '10', '1', '03122710000', '03122710099', 'adliye601.jpg', 'Evet', '0'),
 (3401, 'Bakırköy', 'İstanbul', 34, '212', 'Var', 2, 0, '150', '60', '3', '02125430000', '02125430099', 'adliye601.jpg', 'Evet', '1003');
INSERT INTO tasrakisi VALUES
 (5001, 'Ahmet Yılmaz', 'Hakim', 601, 'Ankara', 6, 'Asliye Hukuk', '2026.01.10', '1001'),
 (5002, 'Zeynep Ak', 'C.Savcısı', 601, 'Ankara', 6, 'Soruşturma', '2026.02.11', '0'),
 (5003, 'Hasan Can', 'Yazı İşleri Müdürü', 603, 'Sincan', 6, 'Ceza', '2026.03.12', '0'),
 (5004, 'Mehmet Kaya', 'C.Savcısı', 3401, 'Bakırköy', 34, 'Soruşturma', '2026.04.13', '1003');
INSERT INTO tasratel(SiraNo, ilkod, TelKimin, Harici, telkod, dahili) VALUES
 (601, 6, 'Santral', '4171000', '0312', '100'),
 (601, 6, 'Yazı İşleri', '4171010', '0312', '101'),
 (603, 6, 'Sincan Santral', '2710000', '0312', '200'),
 (3401, 34, 'Bakırköy Santral', '5430000', '0212', '300');
